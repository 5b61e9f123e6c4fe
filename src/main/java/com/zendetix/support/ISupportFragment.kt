/*
 * Declares an empty abstract Fragment base for fragments to extend.
 */
package com.zendetix.support

import androidx.fragment.app.Fragment

abstract class ISupportFragment : Fragment()
