-- passenger-report schema for MariaDB: mariadb passenger_report < schema.sql

CREATE TABLE IF NOT EXISTS age_config (
    id            INT AUTO_INCREMENT PRIMARY KEY,
    enterprise_id INT        NOT NULL,
    age_type      INT        NOT NULL COMMENT 'AgeGroupEnum index, -1 personalized',
    age_from      INT,
    age_to        INT,
    enable        TINYINT(1) NOT NULL DEFAULT 1,
    name          VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS shop_flow_tag (
    id              INT AUTO_INCREMENT PRIMARY KEY,
    dept_id         INT        NOT NULL,
    name            VARCHAR(64),
    is_primary_port TINYINT(1) NOT NULL DEFAULT 0,
    tag_type        INT        NOT NULL DEFAULT 0,
    is_delete       TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS device_flow_tag (
    tag_id    INT        NOT NULL,
    device_id INT        NOT NULL,
    is_delete TINYINT(1) NOT NULL DEFAULT 0
);

-- is_customer_flow_hourly: one table a half year (HalfYearShardingAlgorithm), 2019h0 holding all before 2019-07
CREATE TABLE IF NOT EXISTS is_customer_flow_hourly_2019h0 (
    id                    INT AUTO_INCREMENT PRIMARY KEY,
    dep_id                INT,
    device_number         VARCHAR(64),
    record_time           DATETIME   NOT NULL,
    in_count1             INT        NOT NULL DEFAULT 0,
    out_count1            INT        NOT NULL DEFAULT 0,
    holding               INT        NOT NULL DEFAULT 0,
    average_holding_time  INT        NOT NULL DEFAULT 0,
    sum_holding_time      INT        NOT NULL DEFAULT 0,
    is_passby             INT        NOT NULL DEFAULT 0,
    tag_id                INT,
    in_count2             INT        NOT NULL DEFAULT 0,
    out_count2            INT        NOT NULL DEFAULT 0,
    group_id              INT,
    is_on_business_time   TINYINT(1) NOT NULL DEFAULT 0,
    include_entry_rate    TINYINT(1),
    KEY idx_record_time (record_time)
);

-- passenger_flow: one table a month (MonthShardingAlgorithm), 2021m7 holding all before 2021-08
CREATE TABLE IF NOT EXISTS passenger_flow_2021m7 (
    dep_id              INT        NOT NULL,
    tag_id              INT        NOT NULL,
    record_time         DATETIME   NOT NULL,
    age                 INT,
    gender              INT COMMENT 'PassengerFlow.GenderEnum index',
    in_count1           INT        NOT NULL DEFAULT 0,
    is_on_business_time TINYINT(1) NOT NULL DEFAULT 0,
    KEY idx_record_time (record_time)
);

DELIMITER //
BEGIN NOT ATOMIC
    FOR half IN 2019 * 2 + 1 .. 2027 * 2 + 1 DO
        EXECUTE IMMEDIATE CONCAT('CREATE TABLE IF NOT EXISTS is_customer_flow_hourly_', half DIV 2, 'h', half MOD 2,
                                 ' LIKE is_customer_flow_hourly_2019h0');
    END FOR;
    FOR month IN 2021 * 12 + 7 .. 2027 * 12 + 11 DO
        EXECUTE IMMEDIATE CONCAT('CREATE TABLE IF NOT EXISTS passenger_flow_', month DIV 12, 'm', month MOD 12 + 1,
                                 ' LIKE passenger_flow_2021m7');
    END FOR;
END//
DELIMITER ;
