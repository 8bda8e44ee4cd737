/*
 * Unmarshals small XML strings with JAXB to check that the metadata and body node classes bind
 * their elements, including ptm_ratio onto ptmRatio and nested body elements onto BodyNode
 * objects.
 */
package com.zenlelio.box2d_pexml;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.junit.Test;

public class NodesTest {

	/**
	 * Each call builds a new JAXBContext for just the given root type.
	 */
	private Object read(Class<?> type, String xml) throws JAXBException {
		return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(new StringReader(xml));
	}

	@Test
	public void metadataAndBodiesBindTheirElements() throws JAXBException {
		MetadataNode metadata = (MetadataNode) read(MetadataNode.class,
				"<metadata><format>1</format><ptm_ratio>32</ptm_ratio></metadata>");
		assertEquals(1, metadata.format);
		assertEquals(32, metadata.ptmRatio, 0);

		BodiesNode bodies = (BodiesNode) read(BodiesNode.class, "<body><body/><body/></body>");
		assertEquals(2, bodies.body.size());
		assertEquals(BodyNode.class, bodies.body.get(1).getClass());
	}
}
