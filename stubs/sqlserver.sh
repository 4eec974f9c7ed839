#!/usr/bin/env bash
# Stands in for the app's Microsoft SQL Server, which can't run here: PostgreSQL on 127.0.0.1:1433
# with database wfs0 owned by login db_user, holding the T-SQL functions of stubs/setup.sql and the
# tables of src/main/db/schema.sql. The app reaches it through the jTDS-named driver in
# stubs/net/sourceforge/jtds/jdbc/. Run as root; a second run keeps what exists and its data.
set -euo pipefail
cd "$(dirname "$0")/.."

if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
version=$(ls /usr/lib/postgresql | sort -n | tail -n 1)

# The cluster: created and started once, started again when it is down.
if ! pg_lsclusters -h | awk '{print $1, $2}' | grep -qx "$version wfs"; then
  pg_createcluster "$version" wfs -p 1433 --start >/dev/null
elif ! pg_ctlcluster "$version" wfs status >/dev/null 2>&1; then
  pg_ctlcluster "$version" wfs start
fi

# Login and database, as postgres.
as_postgres() { runuser -u postgres -- psql -p 1433 -X -q -t -A -v ON_ERROR_STOP=1 "$@"; }
[ -n "$(as_postgres -c "SELECT 1 FROM pg_roles WHERE rolname = 'db_user'")" ] ||
  as_postgres -c "CREATE ROLE db_user LOGIN PASSWORD 'PASSWORD_PLACEHOLDER'"
[ -n "$(as_postgres -c "SELECT 1 FROM pg_database WHERE datname = 'wfs0'")" ] ||
  as_postgres -c "CREATE DATABASE wfs0 OWNER db_user"

# Functions and tables, as db_user over TCP (password checked), each file in one transaction.
as_db_user() { PGPASSWORD=PASSWORD_PLACEHOLDER psql -h 127.0.0.1 -p 1433 -U db_user -d wfs0 -X -q -t -A -v ON_ERROR_STOP=1 "$@"; }
[ -n "$(as_db_user -c "SELECT 1 FROM pg_proc WHERE proname = 'getdate'")" ] ||
  as_db_user -1 -f stubs/setup.sql
[ -n "$(as_db_user -c "SELECT to_regclass('uitleverscans')")" ] ||
  as_db_user -1 -f src/main/db/schema.sql

echo "SQL Server stand-in: PostgreSQL $version on 127.0.0.1:1433, database wfs0"
