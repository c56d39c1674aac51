package com.dorvavia.model2;

import java.io.Serializable;

/**
 * Has no fields. It is Serializable so that UserInfo, which holds one, stays serializable.
 */
public class ServiceProvider implements Serializable {
}
