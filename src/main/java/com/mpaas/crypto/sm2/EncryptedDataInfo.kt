/*
 * Keeps one encrypted item per input position and mirrors text edits on it: replaceRange drops the
 * items in a half-open range, then puts one new item in their place.
 */
package com.mpaas.crypto.sm2

import com.mpaas.safekeyboard.common.LogWrapper

class EncryptedDataInfo (private val encryptedItemLength: Int) {
    val items: ArrayList<ByteArray> = ArrayList()

    fun deleteRange(start: Int, end: Int) {
        LogWrapper.debug("mpaas_keyboard_encrypt", "EncryptedDataInfo delete start:$start end:$end")
        // The items in range are collected first and removed by identity afterwards, because
        // removing by index inside the loop would shift the later positions.
        val deleteItems = items.withIndex().filter { (index, _) ->
            start <= index && end > index
        }.map {(_, value) -> value }
        for (item in deleteItems) {
            items.remove(item)
        }
        LogWrapper.debug("mpaas_keyboard_encrypt", "EncryptedDataInfo delete after length:${items.size}")
    }

    fun replaceRange(start: Int, end: Int, encryptedData: ByteArray) {
        LogWrapper.debug("mpaas_keyboard_encrypt", "EncryptedDataInfo replace start:$start end:$end before length:${items.size}")
        if (end > start) {
            deleteRange(start, end)
        }
        // Example: [a,b,c,d] with replaceRange(1,3,x) becomes [a,x,d]; a start at or past the end
        // appends instead.
        if (start < items.size) {
            items.add(start, encryptedData)
        } else {
            items.add(encryptedData)
        }
        LogWrapper.debug("mpaas_keyboard_encrypt", "EncryptedDataInfo replace after length:${items.size}")
    }
}
