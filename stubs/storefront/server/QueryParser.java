// Stand-in for the Shopify Storefront API server (part of the in-process replacement of the storefront):
// reads the GraphQL text that the client's builders write (operation, directives, fields, arguments,
// aliases, inline fragments) into a tree of selections.
package storefront.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class QueryParser {

    /** One selected field, or an inline fragment when {@code typeCondition} is set. */
    public static final class Selection {
        public String alias;
        public String name;
        public String typeCondition;
        public final Map<String, Object> args = new LinkedHashMap<>();
        public List<Selection> children;

        public String key() {
            return alias != null ? alias : name;
        }

        public Object arg(String key) {
            return args.get(key);
        }
    }

    /** A parsed operation: "query" or "mutation", with its top-level selections. */
    public static final class Operation {
        public String type = "query";
        public final Map<String, Map<String, Object>> directives = new LinkedHashMap<>();
        public List<Selection> selections = new ArrayList<>();
    }

    /** An enum value as written in the query text (unquoted). */
    public static final class EnumValue {
        public final String name;

        EnumValue(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private final String text;
    private int pos;

    private QueryParser(String text) {
        this.text = text;
    }

    public static Operation parse(String text) {
        QueryParser parser = new QueryParser(text);
        Operation operation = new Operation();
        parser.skip();
        if (parser.peekName()) {
            String word = parser.name();
            if (word.equals("query") || word.equals("mutation") || word.equals("subscription")) {
                operation.type = word;
            }
            parser.skip();
            // The operation name is read and dropped; variable definitions in parentheses after it
            // are not read, so such a query fails at the expected '{' here, while GraphQL accepts
            // them.
            if (parser.peekName()) {
                parser.name();
            }
        }
        parser.directives(operation.directives);
        operation.selections = parser.selectionSet();
        // Only the first operation is parsed, and any text after its closing brace is ignored, so
        // fragment definitions or further operations in the same document are never seen, unlike
        // GraphQL, whose documents may hold several.
        return operation;
    }

    private void directives(Map<String, Map<String, Object>> into) {
        skip();
        while (pos < text.length() && text.charAt(pos) == '@') {
            pos++;
            String name = name();
            Map<String, Object> args = new LinkedHashMap<>();
            skip();
            if (pos < text.length() && text.charAt(pos) == '(') {
                arguments(args);
            }
            into.put(name, args);
            skip();
        }
    }

    private List<Selection> selectionSet() {
        expect('{');
        List<Selection> list = new ArrayList<>();
        while (true) {
            skip();
            if (pos >= text.length()) {
                throw error("unterminated selection set");
            }
            if (text.charAt(pos) == '}') {
                pos++;
                return list;
            }
            list.add(selection());
        }
    }

    private Selection selection() {
        Selection selection = new Selection();
        if (text.startsWith("...", pos)) {
            pos += 3;
            skip();
            selection.name = "...";
            if (peekName()) {
                int save = pos;
                String word = name();
                if (word.equals("on")) {
                    skip();
                    selection.typeCondition = name();
                } else {
                    pos = save;
                    // Named fragment spreads are valid GraphQL but give a syntax error here.
                    throw error("named fragments are not supported");
                }
            }
            directives(new LinkedHashMap<>());
            selection.children = selectionSet();
            return selection;
        }
        String first = name();
        skip();
        if (pos < text.length() && text.charAt(pos) == ':') {
            pos++;
            skip();
            selection.alias = first;
            selection.name = name();
        } else {
            selection.name = first;
        }
        skip();
        if (pos < text.length() && text.charAt(pos) == '(') {
            arguments(selection.args);
        }
        directives(new LinkedHashMap<>());
        skip();
        if (pos < text.length() && text.charAt(pos) == '{') {
            selection.children = selectionSet();
        }
        return selection;
    }

    private void arguments(Map<String, Object> into) {
        expect('(');
        while (true) {
            skip();
            if (text.charAt(pos) == ')') {
                pos++;
                return;
            }
            String key = name();
            expect(':');
            into.put(key, value());
        }
    }

    private Object value() {
        skip();
        char c = text.charAt(pos);
        if (c == '"') {
            // A block string in triple quotes is valid GraphQL but is not read as one here.
            return string();
        }
        if (c == '[') {
            pos++;
            List<Object> list = new ArrayList<>();
            while (true) {
                skip();
                if (text.charAt(pos) == ']') {
                    pos++;
                    return list;
                }
                list.add(value());
            }
        }
        if (c == '{') {
            pos++;
            Map<String, Object> map = new LinkedHashMap<>();
            while (true) {
                skip();
                if (text.charAt(pos) == '}') {
                    pos++;
                    return map;
                }
                String key = name();
                expect(':');
                map.put(key, value());
            }
        }
        if (c == '-' || Character.isDigit(c)) {
            int start = pos;
            pos++;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || ".eE+-".indexOf(text.charAt(pos)) >= 0)) {
                pos++;
            }
            String number = text.substring(start, pos);
            if (number.contains(".") || number.contains("e") || number.contains("E")) {
                return Double.parseDouble(number);
            }
            return Long.parseLong(number);
        }
        if (c == '$') {
            // Variables are valid GraphQL but give a syntax error here, so every value must be
            // written inline.
            throw error("variables are not supported");
        }
        String word = name();
        switch (word) {
            case "true":
                return Boolean.TRUE;
            case "false":
                return Boolean.FALSE;
            case "null":
                return null;
            default:
                return new EnumValue(word);
        }
    }

    private String string() {
        expect('"');
        StringBuilder out = new StringBuilder();
        while (true) {
            char c = text.charAt(pos++);
            if (c == '"') {
                return out.toString();
            }
            if (c == '\\') {
                char e = text.charAt(pos++);
                switch (e) {
                    case 'n': out.append('\n'); break;
                    case 't': out.append('\t'); break;
                    case 'r': out.append('\r'); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'u':
                        out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        pos += 4;
                        break;
                    default: out.append(e);
                }
            } else {
                out.append(c);
            }
        }
    }

    private boolean peekName() {
        skip();
        return pos < text.length() && (Character.isLetter(text.charAt(pos)) || text.charAt(pos) == '_');
    }

    private String name() {
        skip();
        int start = pos;
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) {
            pos++;
        }
        if (start == pos) {
            throw error("name expected");
        }
        return text.substring(start, pos);
    }

    private void expect(char c) {
        skip();
        if (pos >= text.length() || text.charAt(pos) != c) {
            throw error("'" + c + "' expected");
        }
        pos++;
    }

    /** Whitespace and commas are insignificant in GraphQL. */
    private void skip() {
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == ',' || Character.isWhitespace(c)) {
                pos++;
            } else if (c == '#') {
                while (pos < text.length() && text.charAt(pos) != '\n') {
                    pos++;
                }
            } else {
                return;
            }
        }
    }

    private IllegalArgumentException error(String message) {
        int from = Math.max(0, pos - 30);
        return new IllegalArgumentException("Syntax error at " + pos + ": " + message + " near \""
                + text.substring(from, Math.min(text.length(), pos + 30)) + "\"");
    }
}
