/*
 * Event carrying the search parameter map that UIFabricManagerTab posts on EventBus when the
 * filter dialog searches.
 */
package com.obnevio.erp.ui.information.design.fabric

class FabricSearchEvent(val map: Map<String, String>)
