package com.zennerix.shopmanager.facade.model;

import com.zennerix.shopmanager.model.dao.RebateConfig;

/**
 * A rebate config as it is cached for the mini-program.
 */
public class RebateDTO extends RebateConfig {
}
