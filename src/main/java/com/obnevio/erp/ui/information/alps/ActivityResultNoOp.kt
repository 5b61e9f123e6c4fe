/*
 * An empty no-argument lambda returning Unit, for places that need a callback doing nothing.
 */
package com.obnevio.erp.ui.information.alps

val ActivityResultNoOp = {}
