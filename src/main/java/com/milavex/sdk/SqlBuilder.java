package com.milavex.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builds parameterised SQL statements; values are bound by the caller in column order. */
public final class SqlBuilder {
    /** "INSERT INTO table (c1, c2) VALUES (?, ?)" with its columns and values. */
    public static final class InsertStatement {
        public final String table;
        public final String sql;
        public final List<String> columns;
        public final Map<String, Object> values;

        private InsertStatement(String table, Map<String, Object> values) {
            this.table = table;
            this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
            this.columns = Collections.unmodifiableList(new ArrayList<>(this.values.keySet()));
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            for (String column : columns) {
                if (names.length() > 0) {
                    names.append(", ");
                    marks.append(", ");
                }
                names.append(column);
                marks.append('?');
            }
            this.sql = "INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")";
        }

        public static final class Builder {
            private String table;
            private Map<String, Object> values = new LinkedHashMap<>();

            public Builder setTable(String table) {
                this.table = table;
                return this;
            }

            public Builder setValues(Map<String, Object> values) {
                this.values = values;
                return this;
            }

            public InsertStatement build() {
                return new InsertStatement(table, values);
            }
        }
    }
}
