/*
 * Models a sign route read from JSON through fastjson, where each @JSONField annotation ties a
 * field to its JSON key. A route is either custom, and then its customConfig supplies a flat list
 * of SignProcess entries, or it holds RouteInfo steps. Each step shows either one SignProcess or,
 * when selected, a set of PositionConfig alternatives that each carry their own SignProcess list.
 * SignNode turns any of these inputs into a flat list of view nodes. In that list ADD placeholders
 * sit between the real entries, and one ADD always closes it.
 */
package com.obnevio.erp.model.ui.work;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.model.ui.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SignRoute extends BaseEntity {
    private static final String TAG=SignRoute.class.getSimpleName();

    public boolean enable=false;
    @JSONField(name = "Name")
    private String name;
    /**
     * The steps of a non-custom route; createNodes reads this list only when custom is false, and
     * it must then be non-null.
     */
    @JSONField(name = "CompanyPostLevelList")
    private List<RouteInfo> routes;
    /**
     * Chooses the source that createNodes builds from: true uses customConfig, false uses routes.
     */
    @JSONField(name = "IsCustom")
    private boolean custom;
    @JSONField(name = "WorkTypeId")
    private String workTypeId;
    @JSONField(name = "GroupId")
    private String groupId;
    @JSONField(name = "PostId")
    private String postId;
    @JSONField(name = "Steps")
    private int steps;
    @JSONField(name = "StartCondition")
    private String startCondition;
    @JSONField(name = "EndCondition")
    private String endCondition;
    /**
     * Read by createNodes only for custom routes, which then need it non-null along with its
     * SignProcess list.
     */
    @JSONField(name = "SignConfigEntity")
    private SignConfig customConfig;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RouteInfo> getRoutes() {
        return routes;
    }

    public void setRoutes(List<RouteInfo> routes) {
        this.routes = routes;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public String getWorkTypeId() {
        return workTypeId;
    }

    public void setWorkTypeId(String workTypeId) {
        this.workTypeId = workTypeId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public String getStartCondition() {
        return startCondition;
    }

    public void setStartCondition(String startCondition) {
        this.startCondition = startCondition;
    }

    public String getEndCondition() {
        return endCondition;
    }

    public void setEndCondition(String endCondition) {
        this.endCondition = endCondition;
    }

    public SignConfig getCustomConfig() {
        return customConfig;
    }

    public void setCustomConfig(SignConfig customConfig) {
        this.customConfig = customConfig;
    }

    /**
     * One step of a non-custom route; createNodes turns it into a BRANCH node over positionConfigs
     * when select is true, and otherwise into a USER node over signProcess.
     */
    public static class RouteInfo extends BaseEntity{
        @JSONField(name = "GroupId")
        private String groupId;
        /**
         * When true, the step becomes a branch over positionConfigs in createNodes and signProcess
         * is ignored; when false, only signProcess is used.
         */
        @JSONField(name = "IsSelect")
        private boolean select;
        @JSONField(name = "PreviousPostId")
        private String prevPosId;
        @JSONField(name = "PostId")
        private String posId;
        @JSONField(name = "NextPostId")
        private String nextPosId;
        @JSONField(name = "Index")
        private int index;
        @JSONField(name = "SignProcess")
        private SignProcess signProcess;
        @JSONField(name = "SignPositionConfigList")
        private List<PositionConfig> positionConfigs;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getPrevPosId() {
            return prevPosId;
        }

        public void setPrevPosId(String prevPosId) {
            this.prevPosId = prevPosId;
        }

        public String getPosId() {
            return posId;
        }

        public void setPosId(String posId) {
            this.posId = posId;
        }

        public String getNextPosId() {
            return nextPosId;
        }

        public void setNextPosId(String nextPosId) {
            this.nextPosId = nextPosId;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public SignProcess getSignProcess() {
            return signProcess;
        }

        public void setSignProcess(SignProcess signProcess) {
            this.signProcess = signProcess;
        }

        public List<PositionConfig> getPositionConfigs() {
            return positionConfigs;
        }

        public void setPositionConfigs(List<PositionConfig> positionConfigs) {
            this.positionConfigs = positionConfigs;
        }
    }
    /**
     * One alternative inside a branch step, with its own list of SignProcess entries.
     */
    public static class PositionConfig extends BaseEntity{
        @JSONField(name = "WorkTypeId")
        private String workTypeId;
        @JSONField(name = "InsertFromPost")
        private String insertFromPos;
        @JSONField(name = "IsContinue")
        private boolean isContinue;
        @JSONField(name = "Name")
        private String name;
        @JSONField(name = "SignProcessList")
        private List<SignProcess> signProcesses;

        public List<SignProcess> getSignProcesses() {
            return signProcesses;
        }

        public void setSignProcesses(List<SignProcess> signProcesses) {
            this.signProcesses = signProcesses;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWorkTypeId() {
            return workTypeId;
        }

        public void setWorkTypeId(String workTypeId) {
            this.workTypeId = workTypeId;
        }

        public String getInsertFromPos() {
            return insertFromPos;
        }

        public void setInsertFromPos(String insertFromPos) {
            this.insertFromPos = insertFromPos;
        }

        public boolean isContinue() {
            return isContinue;
        }

        public void setContinue(boolean aContinue) {
            isContinue = aContinue;
        }
    }

    /**
     * A view node with no JSON mapping. The type says which field is filled: ADD nodes carry
     * nothing, USER nodes carry signInfo or signProcess, and BRANCH nodes carry positionConfigs.
     * None of the factories below sets selected.
     */
    public static class SignNode{
        public enum Type{
            ADD,
            USER,
            BRANCH
        }
        public boolean del;
        public SignProcess signProcess;
        public PositionConfig selected;
        public Type type;
        public List<PositionConfig> positionConfigs;
        public SignInfo signInfo;

        public static SignNode createAdd(){
            SignNode node=new SignNode();
            node.del=false;
            node.type=Type.ADD;
            return node;
        }

        /**
         * del is true exactly when the SignInfo state equals 2, and signProcess stays null on this
         * path.
         */
        public static SignNode createNode(SignInfo signInfo){
            SignNode node=new SignNode();
            node.del=signInfo.getState()==2;
            node.type=Type.USER;
            node.signInfo=signInfo;
            return node;
        }

        public static SignNode createNode(SignProcess signProcess,boolean del){
            SignNode node=new SignNode();
            node.del=del;
            node.type=Type.USER;
            node.signProcess = signProcess;
            return node;
        }

        public static SignNode createBranchNode(List<PositionConfig> positionConfigs){
            SignNode node=new SignNode();
            node.del=false;
            node.type=Type.BRANCH;
            node.positionConfigs = positionConfigs;
            return node;
        }

        /**
         * Emits one USER node per SignInfo and puts an extra ADD before each one whose state is 2,
         * then closes with one ADD. With states [1, 2, 2] this gives USER, ADD, USER, ADD, USER,
         * ADD, and an empty list gives a single ADD.
         */
        public static List<SignNode> createNode(List<SignInfo> list){
            List<SignNode> nodes=new ArrayList<>();
            for (SignInfo info : list){
                if(info.getState()==2){
                    nodes.add(createAdd());
                }
                nodes.add(createNode(info));
            }
            nodes.add(createAdd());
            return nodes;
        }

        /**
         * Puts an ADD before every process and marks each USER node del true, then adds a closing
         * ADD, so n processes give 2n + 1 nodes; for two processes that is ADD, USER, ADD, USER,
         * ADD.
         */
        public static List<SignNode> createNodeWithSignProcess(List<SignProcess> list){
            List<SignNode> nodes=new ArrayList<>();
            for (SignProcess sign : list){
                nodes.add(createAdd());
                nodes.add(createNode(sign,true));
            }
            nodes.add(createAdd());
            return nodes;
        }

        /**
         * Both branches keep the same shape: an ADD before each entry and one at the end. For a
         * non-custom route every step yields an ADD plus one BRANCH or USER node with del false,
         * so three steps give seven nodes.
         */
        public static List<SignNode> createNodes(SignRoute route){
            List<SignNode> list=new ArrayList<>();
            if(route.isCustom()){
                // Replaces the empty list made above with the list built from the custom config's
                // processes.
                list=createNodeWithSignProcess(route.customConfig.getSignProcesses());
            }else {
                for (RouteInfo info : route.getRoutes()){
                    list.add(createAdd());
                    if(info.isSelect()){
                        list.add(createBranchNode(info.positionConfigs));
                    }else {
                        list.add(createNode(info.signProcess,false));
                    }
                }
                list.add(createAdd());
            }
            return list;
        }
    }
}
