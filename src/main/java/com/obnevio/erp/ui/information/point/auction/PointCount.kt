/*
 * Holds four point totals as plain mutable doubles, each starting at zero.
 */
package com.obnevio.erp.ui.information.point.auction

class PointCount {
    var canIntegral:Double = 0.0
    var lockIntegral:Double = 0.0
    var jpIntegral:Double = 0.0
    var integral:Double = 0.0
}
