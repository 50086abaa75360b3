CREATE TABLE IF NOT EXISTS tblNotes (NoteId INTEGER, NoteDtTm TEXT, Note TEXT);
CREATE TABLE IF NOT EXISTS tblAppointments (AppointmentId INTEGER, AppointmentDtTm TEXT, Note TEXT, DayBefore INTEGER, WeekBefore INTEGER, OnTime INTEGER);
CREATE TABLE IF NOT EXISTS tblMedDose (MedDoseId INTEGER, Medicine TEXT, Dose TEXT, TID TEXT, QID TEXT, Note TEXT);
CREATE TABLE IF NOT EXISTS tblMessages (MessageId INTEGER, MessageDtTm TEXT, Title TEXT, Message TEXT, IsRead INTEGER);
CREATE TABLE IF NOT EXISTS tblDownloadedVideo (LinkUrl TEXT, Id INTEGER, Title TEXT);
