/*
 * Parsed task reply of one station. Gson fills unfinish and finish with the same nested shape:
 * each is a count plus a list of ListBean entries. Everything is read-only through getters.
 */
package com.bribeza.smap.Bean;

import java.util.List;

/**
 * 站点内任务: the unfinished and the finished group, both of type UnfinishBean
 */
public class TaskBean {
    private UnfinishBean unfinish;
    private UnfinishBean finish;

    public UnfinishBean getUnfinish() {
        return unfinish;
    }

    public UnfinishBean getFinish() {
        return finish;
    }

    public static class UnfinishBean {
        /**
         * count is parsed on its own, not computed from list.size().
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String debugid;
            private String name;
            private int over;
            private int count;
            private String time;

            public String getDebugid() {
                return debugid;
            }

            public String getName() {
                return name;
            }

            public int getOver() {
                return over;
            }

            public int getCount() {
                return count;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
