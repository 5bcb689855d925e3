/*
 * Shows a web page inside the app. The activity reads a URL from its launching intent and loads it
 * into a WebView with JavaScript enabled. It finishes if the intent or URL is missing or if
 * loading throws. Two inner clients report back to the activity: the chrome client copies each
 * page title into the toolbar and the title field, and the view client shows the progress bar
 * while a page loads. AppConfig flags choose the toolbar navigation icon and switch on the
 * open-with, copy-link and share menu actions, each of which uses the WebView's current URL.
 * Dependencies come lazily from the Koin global context.
 */
package optional.external

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import app.R
import org.koin.core.context.GlobalContext

import skeleton.config.AppConfig
import skeleton.log.Log
import skeleton.misc.LocaleChooser
import skeleton.system.Clipboard

class OptExternalWebViewActivity:
	AppCompatActivity()
{

	private lateinit var progressBar: ProgressBar
	private lateinit var toolbar: Toolbar
	private lateinit var webView: WebView
	private var title: String? = null

	/**
	 * Each of these is resolved from the Koin global context on first access. Koin must therefore
	 * be started before the activity attaches its base context, which is where localeChooser is
	 * first read.
	 */
	private val appConfig: AppConfig by lazy { GlobalContext.get().get<AppConfig>(AppConfig::class) }
	private val clipboard: Clipboard by lazy { GlobalContext.get().get<Clipboard>(Clipboard::class) }
	private val localeChooser: LocaleChooser by lazy { GlobalContext.get().get<LocaleChooser>(LocaleChooser::class) }
	private val myWebChromeClient = ExternalWebChromeClient()
	private val myWebViewClient = ExternalWebViewClient()

	/**
	 * Wraps the incoming context before the framework stores it, so the activity's resources use
	 * the chosen locale.
	 */
	override fun attachBaseContext(newBase: Context) {
		super.attachBaseContext(localeChooser.wrapContext(newBase))
	}

	/**
	 * Steps back through the WebView's history first; back leaves the activity only when there is
	 * no earlier page.
	 */
	override fun onBackPressed() {
		if (webView.canGoBack())
			webView.goBack()
		else
			super.onBackPressed()
	}

	@SuppressLint("SetJavaScriptEnabled")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// With no intent, this logs, finishes and returns before any layout is set, so the
		// lateinit views are never assigned.
		val intent = intent ?: (Log.d(null, "no intent given - finishing").apply { finish() }).let { return }
		setContentView(R.layout.external_web_view_activity)

		toolbar = findViewById(R.id.toolbar)
		setSupportActionBar(toolbar)
		toolbar.setNavigationOnClickListener { finish() }
		if (appConfig.getBoolean("external.show_close_button", true))
			toolbar.setNavigationIcon(R.drawable.app_icon_close)
		else
		{
			toolbar.setNavigationIcon(R.drawable.toolbar_navigation_icon)
			supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		}

		progressBar = findViewById(R.id.progress_bar)

		webView = findViewById(R.id.web_view)
		webView.settings.javaScriptEnabled = true
		webView.webChromeClient = myWebChromeClient
		webView.webViewClient = myWebViewClient

		val url = intent.getStringExtra("optional.external.URL")
		// The trim drops spaces and control characters, so a URL made only of whitespace counts as
		// missing and the activity finishes.
		if (url != null && url.trim { it <= ' ' }.isNotEmpty())
		{
			// The configured title shows until onReceivedTitle replaces it with the page's own
			// title.
			title = appConfig.getString("external.title")
			try
			{
				webView.loadUrl(Uri.parse(url).toString())
			}
			catch (t: Throwable)
			{
				Log.d(null, "bad url %s - finishing: %s", url, t)
				finish()
			}
		}
		else
		{
			Log.d(null, "no url given - finishing")
			finish()
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.external_web_view, menu)
		if (appConfig.getBoolean("external.show_open_with_action", true))
			menu.findItem(R.id.external_open_with).isVisible = true
		if (appConfig.getBoolean("external.show_copy_link_action", true))
			menu.findItem(R.id.external_copy_link).isVisible = true
		if (appConfig.getBoolean("external.show_share_action", true))
			menu.findItem(R.id.external_share).isVisible = true
		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == R.id.external_open_with)
		{
			val newIntent = Intent(Intent.ACTION_VIEW)
			newIntent.data = Uri.parse(webView.url)
			startActivity(newIntent)
			return true
		}
		if (item.itemId == R.id.external_copy_link)
		{
			clipboard.copyText("URL", webView.url!!)
			return true
		}
		if (item.itemId == R.id.external_share)
		{
			val newIntent = Intent()
			newIntent.action = Intent.ACTION_SEND
			newIntent.putExtra(Intent.EXTRA_TEXT, webView.url)
			newIntent.type = "text/plain"
			startActivity(newIntent)
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onResume() {
		super.onResume()

		// The local copy lets the nullable property smart-cast. It restores the last title,
		// configured or taken from the page, when the user returns to the activity.
		val title = title
		if (title != null)
			setTitle(title)
	}

	inner class ExternalWebChromeClient:
		WebChromeClient()
	{

		override fun onReceivedTitle(view: WebView, title: String) {
			super.onReceivedTitle(view, title)
			toolbar.title = title
			this@OptExternalWebViewActivity.title = title
		}

	}

	inner class ExternalWebViewClient:
		WebViewClient()
	{

		override fun onPageFinished(view: WebView, url: String) {
			super.onPageFinished(view, url)
			progressBar.setVisibility(View.GONE)
		}

		override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
			super.onPageStarted(view, url, favicon)
			progressBar.setVisibility(View.VISIBLE)
		}

	}

}
