/*
 * Shows an incoming-call screen built from three intent extras: a caller name and two image URI
 * strings that Glide loads into the background and avatar views. Declining only closes the screen,
 * while accepting closes it and then opens MainActivity.
 */
package com.selvevik.videocalling.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.Solbenex.Random.Video.Chat.Livetalk.Messenger.databinding.CallPopupLayoutBinding
import com.bumptech.glide.Glide

class FakeCallPopup : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var binding = CallPopupLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        var callerName=intent.getStringExtra("callerName")
        var bgImage=intent.getStringExtra("bgimage")
        var pImage=intent.getStringExtra("pimage")

        binding.nameTV.setText(callerName)
        Glide.with(this).load(Uri.parse(bgImage)).into(binding.bgimage)
        Glide.with(this).load(Uri.parse(pImage)).into(binding.dpUser)

        binding.layoutDecline.setOnClickListener {
            finish()
        }

        binding.layoutAccept.setOnClickListener {
            // finish() only marks this activity to close, so the startActivity call after it still
            // runs from this context.
            finish()
            startActivity(Intent(this,MainActivity::class.java))
        }
    }
}
