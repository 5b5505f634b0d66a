/*
 * Serialisable base model whose JSON form is fastjson's serialisation of the object itself.
 */
package com.renrobex.ebs.core.model;

import com.alibaba.fastjson.JSONObject;

public class BaseModel implements Model {

    private static final long serialVersionUID = -5073716688410682607L;

    @Override
    public String toJsonString() {
        return JSONObject.toJSONString(this);
    }

}
