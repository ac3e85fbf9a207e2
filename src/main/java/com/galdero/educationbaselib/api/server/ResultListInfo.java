package com.galdero.educationbaselib.api.server;

import java.util.List;

/**
 * The envelope of a paged list: data is a page with the items in data (or content), the total
 * count and, for tables, the column names in fields.
 */
public class ResultListInfo extends ResultInfoIgnoreBody {
    private Page data;

    public Page getData() {
        return data;
    }

    public static class Page {
        private List<Object> data;
        private List<Object> content;
        private int total;
        private List<String> fields;

        public List<Object> getData() {
            return data;
        }

        public void setData(List<Object> data) {
            this.data = data;
        }

        public List<Object> getContent() {
            return content;
        }

        public int getTotal() {
            return total;
        }

        public List<String> getFields() {
            return fields;
        }
    }
}
