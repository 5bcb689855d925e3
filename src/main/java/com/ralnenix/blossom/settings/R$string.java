/*
 * Holds twelve integer identifiers as non-final public static int fields. Because they aren't
 * final they are read at run time and can't serve as switch case labels, and the private
 * constructor blocks instantiation.
 */
package com.ralnenix.blossom.settings;

public final class R$string {
  /**
   * The values jump from 0x7f13002b here to 0x7f1302f4 on the next field, so no identifier can be
   * found by counting from another.
   */
  public static int app_commit_id=0x7f13002b;

  public static int settings_delete_search_history=0x7f1302f4;

  public static int settings_history_deleted=0x7f1302fa;

  public static int settings_info=0x7f1302fb;

  public static int settings_open_source_licence_details=0x7f1302fe;

  public static int settings_open_source_licences=0x7f1302ff;

  public static int settings_push_notification_summary=0x7f130304;

  public static int settings_push_notification_title=0x7f130305;

  public static int settings_search_history_summary=0x7f130306;

  public static int settings_title=0x7f130307;

  public static int settings_version=0x7f13030a;

  public static int settings_version_copied=0x7f13030b;

  private R$string() {
  }
}
