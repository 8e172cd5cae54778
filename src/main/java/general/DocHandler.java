package general;

import java.util.Hashtable;

/**
 * Interface for handling things found during parsing of an xml structured file.
 * This interface is used by the parser {@link general.QDParser QDParser}.<br>
 * (QD-Parser: Quick And Dirty Parser).
 */
public interface DocHandler {

	/**
	 * Gets called by the parser if a new tag is found.
	 * 
	 * @param elem
	 *            Containing the name of the new tag (without angle brackets) .
	 * @param attr
	 *            Contains all attributes of the tag. Key is the name of the
	 *            attribute and value the value of the attribute.
	 * @throws Exception
	 *             The exceptions are passed on by the parser.
	 */
	public void startElement(String elem, Hashtable attr) throws Exception;

	/**
	 * Gets called by the parser if an end tag is found.
	 * 
	 * @param elem
	 *            Containing the name of the closed tag.
	 * @throws Exception
	 *             The exceptions are passed on by the parser.
	 */
	public void endElement(String elem) throws Exception;

	/**
	 * Gets called by the parser if the start of a document is detected (see
	 * description in the {@link general.QDParser QDParser} class).
	 * 
	 * @throws Exception
	 *             The exceptions are passed on by the parser.
	 */
	public void startDocument() throws Exception;

	/**
	 * Gets called by the parser if the end of a document is detected (see
	 * description in the {@link general.QDParser QDParser} class).
	 * 
	 * @throws Exception
	 *             The exceptions are passed on by the parser.
	 */
	public void endDocument() throws Exception;

	/**
	 * Gets called by the parser if text is found inside a tag.
	 * 
	 * @param chars
	 *            Contains the text (enclosed by start-and endtag).
	 * @throws Exception
	 *             The exceptions are passed on by the parser.
	 */
	public void text(String chars) throws Exception;

}
