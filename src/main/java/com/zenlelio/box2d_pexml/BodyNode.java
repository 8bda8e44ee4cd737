package com.zenlelio.box2d_pexml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One body child element of a body element. Nothing reads a member of it, so it holds none.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BodyNode")
class BodyNode {
}
