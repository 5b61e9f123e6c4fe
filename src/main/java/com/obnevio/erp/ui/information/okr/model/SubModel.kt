/*
 * Describes one strategy entry that fastjson converts to and from JSON, with each @JSONField name
 * binding a capitalized key to a property.
 */
package com.obnevio.erp.ui.information.okr.model

import com.alibaba.fastjson.annotation.JSONField

data class SubModel (
        @JSONField(name = "Strategy") var strategy :String = "",
        @JSONField(name = "AdvancedStrategy") var advancedStrategy :String? = "",
        @JSONField(name = "KeyResults") var keyResults :String = "",
        @JSONField(name = "DoneTime") var doneTime :String = "",
        var doneTimeLong:Long = 0L,
        @JSONField(name = "InspectionWork") var inspectionWork :String = "",
        @JSONField(name = "ActionPlan") var actionPlan :String = "",
        @JSONField(name = "ViewScoring") var viewScoring :String = "",
        @JSONField(name = "Analysis") var analysis :String = "",
        @JSONField(name = "ImprovementPlan") var improvementPlan :String = "",
        @JSONField(name = "ViewScoringValue") var viewScoringValue :String = "",
        @JSONField(name = "Scoring") var scoring :String = "",
        @JSONField(name = "ScoringValue") var scoringValue :String? = "",
        @JSONField(name = "StrategyId") var strategyId :Int = 0
)
