-- Stand-in for Microsoft SQL Server (which can't run here): the T-SQL functions the app's SQL
-- calls that PostgreSQL lacks. Loaded into wfs0 by stubs/sqlserver.sh, as the database owner.

-- ISNULL(a, b): b when a is NULL.
CREATE FUNCTION isnull(anycompatible, anycompatible) RETURNS anycompatible
    LANGUAGE sql IMMUTABLE AS 'SELECT COALESCE($1, $2)';

-- STR(number, length = 10, decimals = 0): the number rounded and right-aligned in `length`
-- characters; '*'s when it doesn't fit.
CREATE FUNCTION str(numeric, integer DEFAULT 10, integer DEFAULT 0) RETURNS text
    LANGUAGE sql IMMUTABLE AS
    'SELECT CASE WHEN length(round($1, $3)::text) > $2 THEN repeat(''*'', $2)
                 ELSE lpad(round($1, $3)::text, $2) END';

-- GETDATE(): the current date and time, without time zone.
CREATE FUNCTION getdate() RETURNS timestamp
    LANGUAGE sql STABLE AS 'SELECT LOCALTIMESTAMP';

-- 'a' + 'b': string concatenation (NULL + 'b' is NULL, as in T-SQL).
CREATE OPERATOR + (LEFTARG = text, RIGHTARG = text, FUNCTION = textcat);
