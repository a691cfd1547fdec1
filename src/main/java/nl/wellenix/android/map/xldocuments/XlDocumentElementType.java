/*
 * Names the kinds of element a document layout can hold: content such as text, images, media and
 * links; input, insert and output properties; and begin, break and end markers for columns, lists
 * and blocks. XlDocumentElement keeps one of these as its type.
 */
package nl.wellenix.android.map.xldocuments;

public enum XlDocumentElementType {
	XlDocumentElementType_Header,
	XlDocumentElementType_Text,
	XlDocumentElementType_Image,
	XlDocumentElementType_Spacer,
	XlDocumentElementType_Line,
	XlDocumentElementType_Url,
	XlDocumentElementType_Audio,
	XlDocumentElementType_YouTubeVideo,
	XlDocumentElementType_InputProperty,
	XlDocumentElementType_InsertProperty,
	XlDocumentElementType_FileLink,
	XlDocumentElementType_BeginColumns,
	XlDocumentElementType_BeginList,
	XlDocumentElementType_ColumnBreak,
	XlDocumentElementType_EndColumns,
	XlDocumentElementType_EndList,
	XlDocumentElementType_OutputProperty,
	XlDocumentElementType_Video,
	XlDocumentElementType_Button,
	XlDocumentElementType_Html,
	XlDocumentElementType_BeginBlock,
	XlDocumentElementType_EndBlock,
	XlDocumentElementType_Graph,
	XlDocumentElementType_Map
}
