/*
 * Maps an XML body root element to a list of BodyNode children, bound directly to the field by
 * JAXB field access.
 */
package com.zenlelio.box2d_pexml;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "body")
@XmlType(name = "BodiesNode")
class BodiesNode {
	List<BodyNode> body;
}
