/*
 * Adds no members of its own to BDA; it only marks the subclass as Serializable.
 */
package com.webapp.hbkj.bean.diagnos.diagnos;

import java.io.Serializable;

public class BDC extends BDA implements Serializable {



}
