-- Applied at each start of both programs.
CREATE TABLE IF NOT EXISTS banner (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    img_url VARCHAR(512),
    link_url VARCHAR(512),
    status TINYINT COMMENT '0 banner, 1 channel',
    sort INT DEFAULT 1
);

CREATE TABLE IF NOT EXISTS goods (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    goods_name VARCHAR(255),
    price DECIMAL(12, 2),
    promotion_rate DECIMAL(10, 4),
    is_on_sale TINYINT
);

CREATE TABLE IF NOT EXISTS goods_pool (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    type TINYINT
);

-- The goods of each pool; a type 1 or 2 pool keeps its relation id here instead.
CREATE TABLE IF NOT EXISTS goods_pool_goods (
    goods_pool_id BIGINT NOT NULL,
    goods_id VARCHAR(64) NOT NULL,
    sort INT,
    PRIMARY KEY (goods_pool_id, goods_id)
);

CREATE TABLE IF NOT EXISTS rebate_config (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    goods_id VARCHAR(64),
    commission_rate DECIMAL(10, 4),
    rebate_rate DECIMAL(10, 4)
);

-- The template of new configs (id 1) and the default of goods without one (goods id '0').
INSERT IGNORE INTO rebate_config (id, goods_id, commission_rate, rebate_rate) VALUES (1, '0', 0.1000, 0.0500);
