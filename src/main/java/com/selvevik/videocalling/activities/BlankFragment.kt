/*
 * Declares two file-private string keys, "param1" and "param2", usable only inside this file.
 */
package com.selvevik.videocalling.activities

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
