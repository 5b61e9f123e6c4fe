/*
 * An empty no-argument lambda returning Unit, for callers that need a delete callback doing
 * nothing.
 */
package com.obnevio.erp.ui.information.alps

val DeleteNoOp ={}
