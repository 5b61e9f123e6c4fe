/*
 * Event with no fields, so only its type carries meaning.
 */
package com.obnevio.erp.ui.contact.event

class OnRemoveUserEvent
