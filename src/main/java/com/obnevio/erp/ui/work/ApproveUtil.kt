/*
 * Helpers that check or trim an ordered list of sign nodes around a position, matching user ids
 * against the fixed values "10000006" and "yyj". Each operation comes in two forms: the plain one
 * reads the id from signProcess and the "2" one reads it from signInfo. A node whose source is
 * null never matches.
 */
package com.obnevio.erp.ui.work

import com.obnevio.erp.model.ui.work.SignRoute.SignNode

object ApproveUtil {

    fun hasXXL(list: List<SignNode>, pos: Int): Boolean {
        // Only nodes strictly before pos are checked, so pos 0 always yields false. Nodes that are
        // not USER are dropped by the type filter.
        return list.filterIndexed { i, _ -> i < pos }
                .filter { it.type == SignNode.Type.USER }
                .filter { "10000006" == it.signProcess?.userId }
                .isNotEmpty()
    }

    fun hasXXL2(list: List<SignNode>, pos: Int): Boolean {
        return list.filterIndexed { i, _ -> i < pos }
                .filter { it.type == SignNode.Type.USER }
                .filter { "10000006" == it.signInfo?.userId }
                .isNotEmpty()
    }

    fun hasYYJ(list: List<SignNode>, pos: Int): Boolean {
        // Unlike hasXXL, this checks only nodes strictly after pos.
        return list.filterIndexed { i, _ -> i > pos }
                .filter { it.type == SignNode.Type.USER }
                .filter { "yyj" == it.signProcess?.userId }
                .isNotEmpty()
    }

    fun removeYYJ(list: List<SignNode>, pos: Int): MutableList<SignNode> {
        val result = ArrayList(list)
        val toRemove = ArrayList<SignNode>()
        // The same index is removed twice, which drops the node at pos and the one after it. For
        // example, [a,b,c,d] with pos 1 leaves [a,d]. This throws if pos + 1 is out of range.
        result.removeAt(pos)
        result.removeAt(pos)
        // Once "10000006" is seen, later "yyj" nodes are kept. Only earlier ones are queued for
        // removal, each together with the node that follows it.
        var afterEquals = false
        for (i in 0..result.lastIndex) {
            val uid = result[i].signProcess?.userId

            if("10000006" == uid){
                afterEquals = true
            }
            if("yyj" == uid && !afterEquals){
                toRemove.add(result[i])
                if (i < result.lastIndex) toRemove.add(result[i + 1])
            }
        }

        result.removeAll(toRemove)
        return result
    }

    fun removeYYJ2(list: List<SignNode>, pos: Int): MutableList<SignNode> {
        val result = ArrayList(list)
        val toRemove = ArrayList<SignNode>()
        result.removeAt(pos)
        result.removeAt(pos)
        var afterEquals = false
        for (i in 0..result.lastIndex) {
            val uid = result[i].signInfo?.userId

            if("10000006" == uid){
                afterEquals = true
            }
            if("yyj" == uid && !afterEquals){
                toRemove.add(result[i])
                if (i < result.lastIndex) toRemove.add(result[i + 1])
            }
        }

        result.removeAll(toRemove)
        return result
    }

}
