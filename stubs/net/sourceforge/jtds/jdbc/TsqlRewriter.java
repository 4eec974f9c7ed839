package net.sourceforge.jtds.jdbc;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the jTDS stand-in (see Driver): rewrites the T-SQL syntax of the app's statements that
 * PostgreSQL lacks. The T-SQL functions (ISNULL, STR, GETDATE, string +) are on the server, made
 * by stubs/setup.sql.
 * <ul>
 * <li>select list aliases, at any depth: 'alias' = expr, alias = expr and expr AS 'alias' become
 *     expr AS "alias" (lower case, so ORDER BY alias works and keywords such as rows are safe);</li>
 * <li>UPDATE t SET t.col = v becomes UPDATE t SET col = v;</li>
 * <li>UPDATE t SET ... FROM t [INNER] JOIN x ON c [WHERE w] becomes
 *     UPDATE t SET ... FROM x WHERE (c) [AND (w)].</li>
 * </ul>
 */
final class TsqlRewriter {
    private static final Set<String> END_OF_SELECT_LIST = Set.of("FROM", "WHERE", "GROUP", "ORDER", "HAVING", "UNION", "INTO");
    private static final Pattern DISTINCT = Pattern.compile("(?i)\\s+DISTINCT\\b");
    private static final Pattern ALIAS_FIRST = Pattern.compile("(?s)(\\s*)(?:'([^']*)'|(\\w+))\\s*=\\s*(.*?)(\\s*)");
    private static final Pattern AS_STRING = Pattern.compile("(?is)(.*?\\S)\\s+AS\\s+'([^']*)'(\\s*)");
    private static final Pattern UPDATE = Pattern.compile("(?is)(\\s*UPDATE\\s+(\\w+)\\s+SET\\s)(.*?)(\\s(?:FROM|WHERE)\\s.*)?");

    private TsqlRewriter() {
    }

    static String rewrite(String sql) {
        sql = selectLists(sql);
        Matcher update = UPDATE.matcher(sql);
        if (!update.matches()) return sql;
        String table = Pattern.quote(update.group(2));
        String set = update.group(3).replaceAll("(?i)(^|,)(\\s*)" + table + "\\.", "$1$2");
        String rest = update.group(4) == null ? "" : update.group(4);
        Matcher join = Pattern.compile("(?is)\\s*FROM\\s+" + table + "\\s+(?:INNER\\s+)?JOIN\\s+(.+?)\\s+ON\\s+(.+?)(?:\\s+WHERE\\s+(.+))?").matcher(rest);
        if (join.matches()) {
            rest = " FROM " + join.group(1) + " WHERE (" + join.group(2) + ")" + (join.group(3) == null ? "" : " AND (" + join.group(3) + ")");
        }
        return update.group(1) + set + rest;
    }

    /** sql with the items of every select list in it rewritten. */
    private static String selectLists(String sql) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < sql.length()) {
            int end = tokenEnd(sql, i);
            out.append(sql, i, end);
            if (sql.substring(i, end).equalsIgnoreCase("SELECT")) {
                Matcher distinct = DISTINCT.matcher(sql).region(end, sql.length());
                if (distinct.lookingAt()) {
                    out.append(distinct.group());
                    end = distinct.end();
                }
                end = selectList(sql, end, out);
            }
            i = end;
        }
        return out.toString();
    }

    /** Appends the select list that starts at start, its items rewritten; returns where it ends. */
    private static int selectList(String sql, int start, StringBuilder out) {
        int depth = 0, itemStart = start, i = start;
        while (i < sql.length()) {
            char c = sql.charAt(i);
            int end = tokenEnd(sql, i);
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                if (depth == 0) break;
                depth--;
            } else if (depth == 0 && c == ',') {
                out.append(item(sql.substring(itemStart, i))).append(',');
                itemStart = end;
            } else if (depth == 0 && END_OF_SELECT_LIST.contains(sql.substring(i, end).toUpperCase())) {
                break;
            }
            i = end;
        }
        out.append(item(sql.substring(itemStart, i)));
        return i;
    }

    private static String item(String item) {
        Matcher m = ALIAS_FIRST.matcher(item);
        if (m.matches()) {
            String alias = m.group(2) != null ? m.group(2) : m.group(3);
            return m.group(1) + selectLists(m.group(4)) + " AS \"" + alias.toLowerCase() + "\"" + m.group(5);
        }
        m = AS_STRING.matcher(item);
        if (m.matches()) return selectLists(m.group(1)) + " AS \"" + m.group(2).toLowerCase() + "\"" + m.group(3);
        return selectLists(item);
    }

    /** End of the token at i: a quoted string or name, a word, or one other character. */
    private static int tokenEnd(String sql, int i) {
        char c = sql.charAt(i);
        int j = i + 1;
        if (c == '\'' || c == '"') {
            while (j < sql.length() && (sql.charAt(j) != c || (j + 1 < sql.length() && sql.charAt(j + 1) == c))) {
                j += sql.charAt(j) == c ? 2 : 1;
            }
            return Math.min(j + 1, sql.length());
        }
        if (Character.isLetterOrDigit(c) || c == '_') {
            while (j < sql.length() && (Character.isLetterOrDigit(sql.charAt(j)) || sql.charAt(j) == '_')) j++;
        }
        return j;
    }
}
