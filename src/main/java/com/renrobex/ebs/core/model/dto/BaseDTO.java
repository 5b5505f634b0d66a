/*
 * Base for transfer objects; it inherits BaseModel's JSON rendering unchanged.
 */
package com.renrobex.ebs.core.model.dto;

import com.renrobex.ebs.core.model.BaseModel;

public class BaseDTO extends BaseModel {
}
