/*
 * Payload-free EventBus event posted by UIFabricManagerTab's Switch menu item right after it
 * selects the second tab.
 */
package com.obnevio.erp.ui.information.design.fabric

class SwitchEvent
