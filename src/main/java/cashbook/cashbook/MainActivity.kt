/*
 * Shows a splash layout, gets the app ready on each start, then passes control to another screen
 * and closes itself. It sets a default page in the shared PageViewModel when none exists. It
 * records the first launch time only once and saves the current country code on every run. It then
 * reads two lock flags and opens the biometric screen, the PIN screen or the main cash book
 * screen, in that order of priority.
 */
package cashbook.cashbook

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import common.Page
import common.PageViewModel
import country.CountryHelper
import java.util.Date

class MainActivity : BaseActivity() {

    /**
     * Stored as an int flag; only 1 counts as enabled, and 0 is read when nothing is stored.
     */
    var fingerprintEnabled: Int = 0
    var prefsEditor: SharedPreferences.Editor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_layout)


        val page: PageViewModel = ViewModelProvider(this).get(PageViewModel::class.java)

        // Set a default page when none is selected yet
        if (page.getPage() == null) {
            page.setPage(Page(resources.getString(R.string.g_drive)))
        }

        val countryCode = CountryHelper.getCountryCode(this)

        val updateDate = getSharedPreferences("updateDate", MODE_PRIVATE).getLong("updateDate", 0)

        // 0 means no time was ever saved, so the first launch writes it and later launches keep
        // that first value.
        if (updateDate == 0L) {
            val currentDate = Date(System.currentTimeMillis())
            val dateInMillis = currentDate.time
            prefsEditor = getSharedPreferences("updateDate", MODE_PRIVATE).edit()
            prefsEditor!!.putLong("updateDate", dateInMillis)
            prefsEditor!!.apply()
        }

        // Overwritten on every launch, so the stored value always reflects the most recent lookup.
        val countryCodeData = getSharedPreferences("countryCode", MODE_PRIVATE).edit()
        countryCodeData.putString("countryCode", countryCode)
        countryCodeData.apply()

        fingerprintEnabled =
            getSharedPreferences("fingerprintEnabled", MODE_PRIVATE).getInt("fingerprintEnabled", 0)

        val passwordPinEnabled =
            getSharedPreferences("passwordPinEnabled", MODE_PRIVATE).getInt("passwordPinEnabled", 0)

        // The fingerprint check comes first, so the PIN screen opens only when fingerprint is off
        // and the PIN flag is 1.
        if (fingerprintEnabled == 1) {
            val intent = Intent(this, BiometricActivity::class.java)
            startActivity(intent)
            // finish() drops this splash from the back stack on every branch, so pressing back
            // never returns to it.
            finish()
        } else if (passwordPinEnabled == 1) {

            /*If password pin setting is enabled*/
            val intent = Intent(this, PinPassword::class.java)
            startActivity(intent)
            finish()
        } else {
            val intent = Intent(this, CashBookActivity::class.java)
            startActivity(intent)
            finish()
        }

    }
}
