package optional.i18n

interface I18nFeature {
    /**
     * Callbacks receive the values passed to notifyLocaleChanged and notifyCountryChanged
     * unchanged.
     */
    interface Listener {
        fun onLocaleChanged(locale: String?)

        fun onCountryChanged(code: String?)
    }

    fun notifyLocaleChanged(locale: String?)  // FEAT: 切换语言
    // FEAT: 提供列表
    fun getCountryEntries(): List<CountryEntry>

    // FEAT: 取选中
    fun getCurrentEntry(): CountryEntry?
    // FEAT: 控制切换国家
    fun notifyCountryChanged(code: String?)  // FEAT: 切换国家
}
