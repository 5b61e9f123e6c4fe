package com.welbelix.arch.ui

import androidx.appcompat.app.AppCompatActivity

abstract class CompatActivity : AppCompatActivity() {

    /**
     * The subclass's simple name, for its log lines.
     */
    protected val TAG: String by lazy { javaClass.simpleName }
}
