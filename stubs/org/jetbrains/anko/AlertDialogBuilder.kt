// Stand-in for Anko's AlertDialogBuilder (org.jetbrains.anko), over android.app.AlertDialog.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

class AlertDialogBuilder(val ctx: Context) {
    private val builder = AlertDialog.Builder(ctx)

    fun title(title: CharSequence) { builder.setTitle(title) }
    fun title(title: Int) { builder.setTitle(title) }
    fun message(message: CharSequence) { builder.setMessage(message) }
    fun message(message: Int) { builder.setMessage(message) }
    fun customView(view: View) { builder.setView(view) }
    fun cancellable(value: Boolean) { builder.setCancelable(value) }

    fun positiveButton(text: CharSequence, callback: DialogInterface.() -> Unit) {
        builder.setPositiveButton(text) { d, _ -> d.callback() }
    }

    fun positiveButton(text: Int, callback: DialogInterface.() -> Unit) = positiveButton(ctx.getText(text), callback)

    fun okButton(callback: DialogInterface.() -> Unit) = positiveButton(android.R.string.ok, callback)

    fun negativeButton(text: CharSequence, callback: DialogInterface.() -> Unit) {
        builder.setNegativeButton(text) { d, _ -> d.callback() }
    }

    fun negativeButton(text: Int, callback: DialogInterface.() -> Unit) = negativeButton(ctx.getText(text), callback)

    fun items(items: List<CharSequence>, callback: (which: Int) -> Unit) {
        builder.setItems(items.toTypedArray()) { _, which -> callback(which) }
    }

    /**
     * Anko's show returns the builder and keeps the shown dialog for later dismissal; this stub
     * returns nothing and keeps no dialog.
     */
    fun show() { builder.show() }
}
