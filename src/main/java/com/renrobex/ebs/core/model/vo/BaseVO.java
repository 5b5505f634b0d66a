package com.renrobex.ebs.core.model.vo;

import com.renrobex.ebs.core.model.BaseModel;

/**
 * vo基类，用于规范vo层
 */
public class BaseVO extends BaseModel {
}
