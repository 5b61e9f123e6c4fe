/*
 * Holds a factory → workshop → group hierarchy that fastjson fills from JSON. Each @JSONField
 * names the capitalized key that feeds a field. A FactoryListModel owns a list of WorkSpaceList
 * entries under "listWorkshop", and each of those owns a list of GroupList entries under
 * "listGroup", so parsing one factory object builds the whole tree in one pass. Child records also
 * carry their parent's code, which lets a workshop or group be matched to its parent without
 * walking back up the tree. The classes keep no logic beyond accessors and toString.
 */
package com.obnevio.erp.model.ui.infomation;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class FactoryListModel {
    @JSONField(name = "FactoryCode")
    private String factoryCode;
    @JSONField(name = "FactoryName")
    private String factoryName;
    /**
     * The JSON key and the Java field name differ, so renaming the field leaves parsing unchanged,
     * while changing the annotation value breaks the mapping; the list stays null when the key is
     * absent because the field has no initializer.
     */
    @JSONField(name = "listWorkshop")
    private List<WorkSpaceList> workSpaceLists;

    public String getFactoryCode() {
        return factoryCode;
    }

    public void setFactoryCode(String factoryCode) {
        this.factoryCode = factoryCode;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public List<WorkSpaceList> getWorkSpaceLists() {
        return workSpaceLists;
    }

    public void setWorkSpaceLists(List<WorkSpaceList> workSpaceLists) {
        this.workSpaceLists = workSpaceLists;
    }

    @Override
    public String toString() {
        // Nested lists are printed through each element's own toString, so one call dumps the full
        // tree down to every group.
        return "FactoryListModel{" +
                "factoryCode='" + factoryCode + '\'' +
                ", factoryName='" + factoryName + '\'' +
                ", workSpaceLists=" + workSpaceLists +
                '}';
    }

    /**
     * One workshop within a factory; its FactoryCode repeats the parent factory's code and its
     * groups come from the "listGroup" key.
     */
    public static class WorkSpaceList{
        @JSONField(name = "WorkshopCode")
        private String workSpaceCode;
        @JSONField(name = "WorkshopName")
        private String workshopName;
        @JSONField(name = "FactoryCode")
        private String factoryCode;

        @JSONField(name = "listGroup")
        private List<GroupList> groupLists;

        public String getWorkSpaceCode() {
            return workSpaceCode;
        }

        public void setWorkSpaceCode(String workSpaceCode) {
            this.workSpaceCode = workSpaceCode;
        }

        public String getWorkshopName() {
            return workshopName;
        }

        public void setWorkshopName(String workshopName) {
            this.workshopName = workshopName;
        }

        public String getFactoryCode() {
            return factoryCode;
        }

        public void setFactoryCode(String factoryCode) {
            this.factoryCode = factoryCode;
        }

        public List<GroupList> getGroupLists() {
            return groupLists;
        }

        public void setGroupLists(List<GroupList> groupLists) {
            this.groupLists = groupLists;
        }

        @Override
        public String toString() {
            return "WorkSpaceList{" +
                    "workSpaceCode='" + workSpaceCode + '\'' +
                    ", workshopName='" + workshopName + '\'' +
                    ", factoryCode='" + factoryCode + '\'' +
                    ", groupLists=" + groupLists +
                    '}';
        }
    }

    /**
     * One group within a workshop, holding the address and port it is reached at as strings
     * exactly as delivered in the JSON, plus the code of its owning workshop.
     */
    public static class GroupList{
        @JSONField(name = "GroupCode")
        private String groupCode;
        @JSONField(name = "GroupName")
        private String groupName;
        @JSONField(name = "IPAddress")
        private String ip;
        /**
         * port is kept as a String, so callers needing a number must parse it themselves and
         * handle a null or non-numeric value.
         */
        @JSONField(name = "PortNumber")
        private String port;
        @JSONField(name = "WorkshopCode")
        private String workSpaceCode;

        public String getGroupCode() {
            return groupCode;
        }

        public void setGroupCode(String groupCode) {
            this.groupCode = groupCode;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public String getWorkSpaceCode() {
            return workSpaceCode;
        }

        public void setWorkSpaceCode(String workSpaceCode) {
            this.workSpaceCode = workSpaceCode;
        }

        @Override
        public String toString() {
            return "GroupList{" +
                    "groupCode='" + groupCode + '\'' +
                    ", groupName='" + groupName + '\'' +
                    ", ip='" + ip + '\'' +
                    ", port='" + port + '\'' +
                    ", workSpaceCode='" + workSpaceCode + '\'' +
                    '}';
        }
    }
}
