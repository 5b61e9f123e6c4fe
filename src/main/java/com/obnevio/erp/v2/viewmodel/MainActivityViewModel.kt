/*
 * Adds no members; inherits AppViewModel's database helper and model name.
 */
package com.obnevio.erp.v2.viewmodel

import android.app.Application

class MainActivityViewModel(application: Application) : AppViewModel(application) {
}
