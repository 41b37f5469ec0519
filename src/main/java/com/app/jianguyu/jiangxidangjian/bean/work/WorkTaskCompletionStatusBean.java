package com.app.jianguyu.jiangxidangjian.bean.work;

import java.util.List;

/**
 * Units that completed a task and units still to do it, each with its members. completionType is
 * integer text.
 */
public class WorkTaskCompletionStatusBean {

    private List<CompleteListBean> completeList;
    private List<TodoListBean> todoList;

    public List<CompleteListBean> getCompleteList() {
        return completeList;
    }

    public List<TodoListBean> getTodoList() {
        return todoList;
    }

    public static class CompleteListBean {

        private String unitName;
        /**
         * Held as text; nothing here converts it, so it must be parsed before any numeric use.
         */
        private String completionType;
        private List<TodoListBean.UserBean> userList;

        public String getUnitName() {
            return unitName;
        }

        public String getCompletionType() {
            return completionType;
        }

        public List<TodoListBean.UserBean> getUserList() {
            return userList;
        }
    }

    public static class TodoListBean {

        private String unitName;
        private List<UserBean> userList;

        public String getUnitName() {
            return unitName;
        }

        public List<UserBean> getUserList() {
            return userList;
        }

        /**
         * state is "2" once the member completed the task.
         */
        public static class UserBean {

            private String userName;
            /**
             * Text, not int, so a completion check compares against "2" as a string.
             */
            private String state;

            public String getUserName() {
                return userName;
            }

            public String getState() {
                return state;
            }
        }
    }
}
