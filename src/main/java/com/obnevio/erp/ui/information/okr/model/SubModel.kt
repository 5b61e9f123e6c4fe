package com.obnevio.erp.ui.information.okr.model

import com.alibaba.fastjson.annotation.JSONField

data class SubModel (
        @JSONField(name = "Strategy") var Strategy :String = "",
        @JSONField(name = "AdvancedStrategy") var AdvancedStrategy :String? = "",
        @JSONField(name = "KeyResults") var KeyResults :String = "",
        @JSONField(name = "DoneTime") var DoneTime :String = "",
        var DoneTimeLong:Long = 0L,
        @JSONField(name = "InspectionWork") var InspectionWork :String = "",
        @JSONField(name = "ActionPlan") var ActionPlan :String = "",
        @JSONField(name = "ViewScoring") var ViewScoring :String = "",
        @JSONField(name = "Analysis") var Analysis :String = "",
        @JSONField(name = "ImprovementPlan") var ImprovementPlan :String = "",
        @JSONField(name = "ViewScoringValue") var ViewScoringValue :String = "",
        @JSONField(name = "Scoring") var Scoring :String = "",
        @JSONField(name = "ScoringValue") var ScoringValue :String? = "",
        @JSONField(name = "StrategyId") var StrategyId :Int = 0
)
