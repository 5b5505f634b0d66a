/*
 * Serialisable model contract that renders itself as JSON text.
 */
package com.renrobex.ebs.core.model;

import java.io.Serializable;

public interface Model extends Serializable {

    String toJsonString();

}
