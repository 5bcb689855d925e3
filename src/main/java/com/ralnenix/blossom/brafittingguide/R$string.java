/*
 * Lists int identifiers for the bra fitting guide's strings, grouped by step: category choice,
 * size selection, underbust fit, cup fit and result, with loose, tight and well variants for each
 * fit step. The fields are static but not final, so Java does not inline them into callers as
 * constants, and each read takes the value current at run time.
 */
package com.ralnenix.blossom.brafittingguide;

/**
 * Its only constructor is private, so the class serves as a namespace for its static fields.
 */
public final class R$string {
    public static int app_commit_id = 0x7f13002b;
    /**
     * From this field to the last, the 38 values run without gaps from 0x7f130045 to 0x7f13006a,
     * because 0x6a minus 0x45 is 37 steps.
     */
    public static int braFittingGuide_category_button = 0x7f130045;
    public static int braFittingGuide_category_title = 0x7f130046;
    public static int braFittingGuide_contentDescription_closeButton = 0x7f130047;
    public static int braFittingGuide_cupFit_cupFitTitle = 0x7f130048;
    public static int braFittingGuide_cupFit_title_buttonNextStep = 0x7f130049;
    /**
     * Cup details come as three headers and three matching texts keyed by the same loose, tight
     * and well suffixes, so a new fit state needs one field in each set.
     */
    public static int braFittingGuide_cup_details_header_loose = 0x7f13004a;
    public static int braFittingGuide_cup_details_header_tight = 0x7f13004b;
    public static int braFittingGuide_cup_details_header_well = 0x7f13004c;
    public static int braFittingGuide_cup_details_text_loose = 0x7f13004d;
    public static int braFittingGuide_cup_details_text_tight = 0x7f13004e;
    public static int braFittingGuide_cup_details_text_well = 0x7f13004f;
    public static int braFittingGuide_result_contentDescription_mainImage = 0x7f130050;
    public static int braFittingGuide_result_details_cup = 0x7f130051;
    public static int braFittingGuide_result_details_header = 0x7f130052;
    public static int braFittingGuide_result_details_strap = 0x7f130053;
    public static int braFittingGuide_result_details_title = 0x7f130054;
    public static int braFittingGuide_result_details_underbust = 0x7f130055;
    public static int braFittingGuide_result_inspired = 0x7f130056;
    public static int braFittingGuide_result_show_matching_products = 0x7f130057;
    public static int braFittingGuide_result_store = 0x7f130058;
    public static int braFittingGuide_result_title = 0x7f130059;
    public static int braFittingGuide_sizeSelection_braCupSizeTitle = 0x7f13005a;
    public static int braFittingGuide_sizeSelection_contentDescription_sizeSelectionImage = 0x7f13005b;
    public static int braFittingGuide_sizeSelection_cupSize = 0x7f13005c;
    public static int braFittingGuide_sizeSelection_title_buttonMeasure = 0x7f13005d;
    public static int braFittingGuide_sizeSelection_title_buttonNextStep = 0x7f13005e;
    public static int braFittingGuide_sizeSelection_underbustSize = 0x7f13005f;
    /**
     * Underbust fit option labels use the same three suffixes as the underbust details fields
     * further down.
     */
    public static int braFittingGuide_underBustFit_loose = 0x7f130060;
    public static int braFittingGuide_underBustFit_tight = 0x7f130061;
    public static int braFittingGuide_underBustFit_title_buttonNextStep = 0x7f130062;
    public static int braFittingGuide_underBustFit_underBustFitTitle = 0x7f130063;
    public static int braFittingGuide_underBustFit_well = 0x7f130064;
    public static int braFittingGuide_underbust_details_header_loose = 0x7f130065;
    public static int braFittingGuide_underbust_details_header_tight = 0x7f130066;
    public static int braFittingGuide_underbust_details_header_well = 0x7f130067;
    public static int braFittingGuide_underbust_details_text_loose = 0x7f130068;
    public static int braFittingGuide_underbust_details_text_tight = 0x7f130069;
    public static int braFittingGuide_underbust_details_text_well = 0x7f13006a;

    private R$string() {}
}
