package tj

import extension.settings.ExtLicense
import extension.settings.LicenseManager

/** The notices of the libraries the app ships with. */
class LicenseProvider : LicenseManager.Provider {

    /**
     * A new list is built on each call; the licence kind decides the licence text the manager
     * attaches.
     */
    override fun getNotices() = listOf(
        LicenseManager.ExtNotice("Koin", "https://insert-koin.io", "Copyright 2017-2023 the original author or authors.", ExtLicense.Apache2),
        LicenseManager.ExtNotice("OkHttp", "https://square.github.io/okhttp/", "Copyright 2019 Square, Inc.", ExtLicense.Apache2),
        LicenseManager.ExtNotice("Gson", "https://github.com/google/gson", "Copyright 2008 Google Inc.", ExtLicense.Apache2),
        LicenseManager.ExtNotice("Kryo", "https://github.com/EsotericSoftware/kryo", "Copyright (c) 2008-2020, Nathan Sweet", ExtLicense.BSD3Clause),
        LicenseManager.ExtNotice("LicensesDialog", "https://psdev.de/LicensesDialog", "Copyright 2013 Philip Schiffer", ExtLicense.Apache2)
    )
}
