/*
 * Shows a full-screen, transparent, undimmed dialog holding a CSPWebView, and show loads the
 * verification page before displaying. When the page's script reports data, the dialog resets
 * ticket and randstr and parses the JSON into them. It passes both to the registered listener only
 * if a ticket was found, then dismisses itself either way. The ticket and randstr fields hold the
 * result of one report and are cleared at the start of the next.
 */
package com.tellatec.passservice.login.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Window
import com.tellatec.passservice.R
import com.tellatec.passservice.login.ui.view.CSPWebView
import component.thread.FunctionalThread
import component.toolkit.utils.JsonUtils

class CSPDialog(context: Context) : Dialog(context, R.style.MyDialog) {
    private var itemClickListener: OnItemClickListener? = null
    private var webView: CSPWebView? = null
    private var ticket: String? = null
    private var randstr: String? = null

    init {
        val window: Window? = window
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_csp, null)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(view)
        window?.setBackgroundDrawable(BitmapDrawable())
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setDimAmount(0f)
        // A value of -1 is MATCH_PARENT, so the window fills the screen in both directions.
        window?.setLayout(-1, -1)
        webView = view.findViewById(R.id.web_view)
        webView?.setBackgroundColor(0)
        setupWebClick()
    }

    /**
     * Copies only the ticket and randstr keys from the JSON map and skips all other keys; a null
     * map leaves both fields null after the caller's reset.
     */
    private fun parseCspResult(data: String) {
        val map = JsonUtils.jsonToMap(data)
        if (map != null) {
            for ((key, value) in map) {

                Log.e("dbg key : ", key)
                Log.e("dbg value : ", value)

                if ("ticket" == key) {
                    ticket = value
                } else if ("randstr" == key) {
                    randstr = value
                }
            }
        }
    }

    private fun setupWebClick() {
        webView?.setOnCSPClick(object : CSPWebView.OnCSPClick {
            override fun onCspClick(data: String?) {
                // JavascriptInterface calls arrive off the main thread, so the work is handed to
                // FunctionalThread before it reaches the listener and dismisses the dialog.
                FunctionalThread.getInstance().plan(Runnable {
                    Log.e("dbg setOnCSPClick : ", data!!)
                    // Clearing the fields first stops values from an earlier report from being
                    // forwarded when this data lacks them.
                    ticket = null
                    randstr = null
                    parseCspResult(data)
                    val clickListener = itemClickListener
                    // A missing or empty ticket suppresses the callback, so {"randstr":"x"} gives
                    // no call, but the dialog still closes.
                    if (clickListener != null && !TextUtils.isEmpty(ticket)) {
                        clickListener.onItemClick(ticket, randstr)
                    }
                    dismiss()
                }).onUiThread().start()
            }

        })
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    /**
     * The page reloads on every show, so a reopened dialog starts from a fresh verification page.
     */
    override fun show() {
        webView?.loadVerificationPage()
        super.show()
    }


    interface OnItemClickListener {
        /**
         * item is clicked
         */
        fun onItemClick(ticket: String?, randstr: String?)
    }
}
