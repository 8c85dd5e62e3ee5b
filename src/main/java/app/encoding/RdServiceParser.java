/*
 * Parses an XML reply into an RdServiceInfo: status and info come from the first RDService
 * element, and the capture and device-info paths come from Interface elements whose id is CAPTURE
 * or DEVICEINFO. Any exception along the way is caught and turns the whole result into null.
 */
package app.encoding;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The app's RD-service info parser. The library roles R8 merged into this class are in
 * RdServiceParserLibraryRoles.java, kept out of the build.
 */
public final class RdServiceParser {

    // Returns null when the response cannot be parsed
    public static RdServiceInfo parseRdService(String xmlString) {
        RdServiceInfo result = null;

        try {
            // An empty string skips the prefix and then fails to parse, giving null; a null string
            // throws at isEmpty and also gives null.
            if (!xmlString.isEmpty()) {
                xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>" + xmlString;
            }

            DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // External entities resolve to empty input
            documentBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document document = documentBuilder.parse(new InputSource(new StringReader(xmlString)));

            result = new RdServiceInfo();

            document.getDocumentElement().normalize();

            NodeList nodeList = document.getElementsByTagName("RDService");

            // status is a static field of RdServiceInfo, so each parse overwrites one shared
            // value, which stays set even if a later step fails; a document with no RDService
            // element fails here and returns null.
            RdServiceInfo.status = ((Element) nodeList.item(0)).getAttribute("status");
            result.info = ((Element) nodeList.item(0)).getAttribute("info");

            nodeList = document.getElementsByTagName("Interface");

            for (int i = 0; i < nodeList.getLength(); i++) {
                Element element = (Element) nodeList.item(i);
                // Ids match ignoring case; if several Interface elements share an id, the last
                // one's path wins, and an id never seen leaves that path as the new RdServiceInfo
                // had it.
                if (element.getAttribute("id").equalsIgnoreCase("CAPTURE")) {
                    result.capturePath = ((Element) nodeList.item(i)).getAttribute("path");
                }
                if (element.getAttribute("id").equalsIgnoreCase("DEVICEINFO")) {
                    result.deviceInfoPath = ((Element) nodeList.item(i)).getAttribute("path");
                }
            }
        } catch (Exception ignored) {
            result = null;
        }

        return result;
    }

}
