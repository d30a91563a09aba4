/*
 * An Agora RTM result callback for joining a channel that logs success or failure under the "RTM"
 * tag at error level and ignores the error details.
 */
package com.selvevik.videocalling.activities

import android.util.Log
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

internal class CreateAndJoinChannelCallback : ResultCallback<Void?> {
    override fun onSuccess(responseInfo: Void?) {
        Log.e("RTM", "join channel success")

    }

    override fun onFailure(errorInfo: ErrorInfo) {

        Log.e("RTM", "join channel failed")
    }
}
