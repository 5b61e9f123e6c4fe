package com.obnevio.erp.v2.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.obnevio.erp.v2.ui.CommonActivity
import com.obnevio.erp.v2.ui.ContentActivity

abstract class NavHelper {

    companion object {
        /**
         * Navigate from/to a [Fragment].
         * The target [Fragment] will be presented by [CommonActivity].
         */
        fun navToFragmentCommon(ctx: Context?, fragment: Class<out Fragment>, title: String, args: Bundle? = null) {
            // A null context is logged and ignored, so callers need not check it before
            // navigating.
            if (ctx == null) {
                Log.e("NavHelper", "Null context")
                return
            }

            val intent = intentForFragmentCommon(ctx, fragment, title, args)
            ctx.startActivity(intent)
        }

        /**
         * Navigate from/to a [Fragment].
         * The target [Fragment] will be presented by [ContentActivity].
         */
        fun navToFragmentContent(ctx: Context?, fragment: Class<out Fragment>, args: Bundle? = null) {
            if (ctx == null) {
                Log.e("NavHelper", "Null context")
                return
            }

            val intent = intentForFragmentContent(ctx, fragment, args)
            ctx.startActivity(intent)
        }

        /**
         * Create an [Intent] for the target [Fragment],
         * the target [Fragment] will be presented by [CommonActivity].
         */
        fun intentForFragmentCommon(ctx: Context, fragment: Class<out Fragment>, title: String, args: Bundle? = null): Intent {
            val intent = Intent(ctx, CommonActivity::class.java)
            // Keys must match what CommonActivity reads ("com.welbelix" keys), while the
            // ContentActivity intent uses "com.obnevio" keys.
            intent.putExtra("com.welbelix.EXTRA_FRAGMENT_NAME", fragment.name)
            intent.putExtra("com.welbelix.EXTRA_TITLE", title)
            // With no args, the extra is left out entirely rather than stored as null.
            if (args != null) {
                intent.putExtra("com.welbelix.EXTRA_CONTENT_ARGS", args)
            }

            return intent
        }

        /**
         * Create an [Intent] for the target [Fragment],
         * the target [Fragment] will be presented by [ContentActivity].
         */
        fun intentForFragmentContent(ctx: Context?, fragment: Class<out Fragment>, args: Bundle? = null): Intent {
            val intent = Intent(ctx, ContentActivity::class.java)
            // Only the fragment class name is carried. Its arguments travel separately in their
            // own Bundle extra.
            intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", fragment.name)
            args?.let { intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", it) }
            return intent
        }
    }
}
