#!/usr/bin/env bash
# Stand-in for the stats server: a local MariaDB with the database, user and table that SQLStats
# writes to. Installs MariaDB from Debian's packages when missing, starts it, creates what is missing.
set -e
if ! command -v mariadbd >/dev/null; then
    apt-get update -q >/dev/null
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server >/dev/null
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS backpack_stats;
CREATE USER IF NOT EXISTS 'DB_USER'@'%' IDENTIFIED BY 'DB_PASSWORD';
GRANT SELECT, INSERT ON backpack_stats.* TO 'DB_USER'@'%';
CREATE TABLE IF NOT EXISTS backpack_stats.stats (name TEXT, ip TEXT, date TEXT, Pname TEXT, pluginVersion TEXT);
SQL
