/*
 * Maps an XML metadata root element through JAXB field access, reading an integer format and a
 * float from the ptm_ratio element.
 */
package com.zenlelio.box2d_pexml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "metadata")
@XmlType(name = "MetadataNode")
class MetadataNode {
	int format;

	@XmlElement(name = "ptm_ratio")
	float ptmRatio;
}
