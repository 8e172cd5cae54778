package general;

import java.io.Reader;
import java.util.ArrayDeque;
import java.util.Hashtable;

/**
 * Quick And Dirty Parser: reads a simple XML file character by character and reports what it
 * finds to a {@link general.DocHandler DocHandler}. Declarations (&lt;?...?&gt;), DOCTYPE lines and
 * comments (&lt;!...&gt;) are passed over without fetching anything; entities are not decoded.
 * Text outside the root element, a missing root element or a wrong end tag is an error.
 */
public class QDParser {

	/**
	 * Parses the document from r: startDocument, then startElement, text and endElement in the
	 * order found, then endDocument. Text is handed on trimmed, and only when it is not blank.
	 */
	public static void parse(DocHandler doc, Reader r) throws Exception {
		StringBuilder text = new StringBuilder();
		ArrayDeque<String> open = new ArrayDeque<String>();
		boolean rootseen = false;
		doc.startDocument();
		int c;
		while ((c = r.read()) != -1) {
			if (c != '<') {
				text.append((char) c);
				continue;
			}
			String chars = text.toString().trim();
			text.setLength(0);
			if (chars.length() > 0) {
				if (open.isEmpty())
					throw new Exception("Text außerhalb des Wurzelelements: " + chars);
				doc.text(chars);
			}
			String tag = readTag(r);
			if (tag.startsWith("?") || tag.startsWith("!"))
				continue;
			if (tag.startsWith("/")) {
				String name = tag.substring(1).trim();
				if (open.isEmpty() || !open.pop().equals(name))
					throw new Exception("Unerwartetes End-Tag: " + name);
				doc.endElement(name);
				continue;
			}
			boolean empty = tag.endsWith("/");
			if (empty)
				tag = tag.substring(0, tag.length() - 1);
			if (open.isEmpty() && rootseen)
				throw new Exception("Mehr als ein Wurzelelement");
			rootseen = true;
			Hashtable<String, String> attr = new Hashtable<String, String>();
			String name = readAttributes(tag.trim(), attr);
			doc.startElement(name, attr);
			if (empty)
				doc.endElement(name);
			else
				open.push(name);
		}
		if (!open.isEmpty() || !rootseen || text.toString().trim().length() > 0)
			throw new Exception("Unvollständiges XML-Dokument");
		doc.endDocument();
	}

	/**
	 * Reads up to the closing '&gt;' and returns what stands between the angle brackets; a '&gt;'
	 * inside quotes does not close the tag.
	 */
	private static String readTag(Reader r) throws Exception {
		StringBuilder tag = new StringBuilder();
		char quote = 0;
		int c;
		while ((c = r.read()) != -1) {
			if (quote == 0 && c == '>')
				return tag.toString();
			if (quote == 0 && (c == '"' || c == '\''))
				quote = (char) c;
			else if (c == quote)
				quote = 0;
			tag.append((char) c);
		}
		throw new Exception("Tag ohne Ende: <" + tag);
	}

	/**
	 * Splits "name a=\"1\" b='2'" into the element name, which it returns, and the attributes,
	 * which it puts into attr.
	 */
	private static String readAttributes(String tag, Hashtable<String, String> attr)
			throws Exception {
		int pos = 0;
		while (pos < tag.length() && !Character.isWhitespace(tag.charAt(pos)))
			pos++;
		String name = tag.substring(0, pos);
		while (pos < tag.length()) {
			int eq = tag.indexOf('=', pos);
			if (eq < 0) {
				if (tag.substring(pos).trim().length() > 0)
					throw new Exception("Attribut ohne Wert in <" + tag + ">");
				break;
			}
			String key = tag.substring(pos, eq).trim();
			int start = eq + 1;
			while (start < tag.length() && Character.isWhitespace(tag.charAt(start)))
				start++;
			if (start >= tag.length() || (tag.charAt(start) != '"' && tag.charAt(start) != '\''))
				throw new Exception("Attributwert ohne Anführungszeichen in <" + tag + ">");
			int end = tag.indexOf(tag.charAt(start), start + 1);
			if (end < 0 || key.length() == 0)
				throw new Exception("Fehlerhaftes Attribut in <" + tag + ">");
			attr.put(key, tag.substring(start + 1, end));
			pos = end + 1;
		}
		return name;
	}
}
