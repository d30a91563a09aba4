/*
 * Shows one game in a WebView. The name extra fills the title, and when isLink is true the url
 * extra is loaded with JavaScript and DOM storage on. If isLink is missing or false, nothing is
 * loaded. The WebView is destroyed in onDestroy before the activity itself is torn down.
 */
package com.selvevik.videocalling.new_games

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.R

/**
 * Plays a game in a WebView. Extras: isLink (the url is a web address to open), url, name.
 */
class GameViewActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_view)
        findViewById<TextView>(R.id.tv_game_name).text = intent.getStringExtra("name")
        webView = findViewById(R.id.game_web_view)
        webView.settings.javaScriptEnabled = true
        // DOM storage gives the page localStorage and sessionStorage, which a WebView leaves off
        // by default.
        webView.settings.domStorageEnabled = true
        // Pages the game opens stay in this view.
        webView.webViewClient = WebViewClient()
        if (intent.getBooleanExtra("isLink", false)) {
            webView.loadUrl(intent.getStringExtra("url"))
        }
    }

    override fun onDestroy() {
        // Destroyed before super so the page stops and its resources are released while the
        // activity still exists.
        webView.destroy()
        super.onDestroy()
    }
}
